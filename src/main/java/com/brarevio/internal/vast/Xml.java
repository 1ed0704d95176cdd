/*
 * Wraps XPath and DOM access so the VAST parsing code gets defaults instead of exceptions. One
 * XPath instance is created lazily and reused by every query. Failed evaluations are logged and
 * return null, which iterator accepts and treats as an empty list. The attribute and child-value
 * readers trim text and fall back to a caller-supplied default when the item is missing.
 */
package com.brarevio.internal.vast;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFactoryConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class Xml {

    private static final String TAG = Xml.class.getSimpleName();

    /**
     * Stays null until the first xpath() call, then is shared by all later callers.
     */
    private static XPath _xpath = null;

    @NonNull
    public static XPath xpath() {
        if (_xpath == null) {
            XPathFactory xpFactory = XPathFactory.newInstance();
            try {
                // If the factory rejects secure processing, the error is logged and an XPath is
                // still built without it.
                xpFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (XPathFactoryConfigurationException e) {
                Log.wtf(TAG, e);
            }
            _xpath = xpFactory.newXPath();
        }

        return _xpath;
    }

    @Nullable
    static Object xpath(String expr, Object ctx, QName type) {
        try {
            return xpath().evaluate(expr, ctx, type);
        } catch (Exception ex) {
            Log.w(TAG, "Unable to evaluate xpath (" + expr + ")", ex);
            return null;
        }
    }

    static String getAttribute(Node node, String name, String missingDefault) {
        final NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            final Node attribute = attributes.getNamedItem(name);
            if (attribute != null) {
                return attribute.getTextContent().trim();
            }
        }
        return missingDefault;
    }

    @SuppressWarnings("SameParameterValue")
    static int getAttribute(Node node, String name, int missingDefault) {
        // This reuses the string overload, so the value is trimmed first: " 3 " parses as 3, while
        // an absent, empty or non-numeric attribute gives missingDefault.
        final String attribute = getAttribute(node, name, "");
        if (!attribute.isEmpty()) {
            try {
                return Integer.parseInt(attribute, 10);
            } catch (NumberFormatException e) { }
        }
        return missingDefault;
    }

    public interface NodeIterator extends Iterator<Node>, Iterable<Node> {}

    @NonNull
    public static NodeIterator iterator(@Nullable final NodeList nodes) {
        return new NodeIterator() {
            private int _index = 0;
            // The length is read once here, so a null list yields zero iterations.
            private int _count = nodes != null ? nodes.getLength() : 0;

            @Override
            public boolean hasNext() {
                return _index < _count;
            }

            @Override
            public Node next() {
                return nodes.item(_index++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Iterator<Node> iterator() {
                // Returning itself lets the object sit in a for-each loop, but only before any
                // element has been taken.
                if (_index > 0) {
                    throw new IllegalStateException("NodeIterator can only be used once");
                }
                return this;
            }
        };
    }

    @Nullable
    public static Node getChildByName(@NonNull Node node, @NonNull String name) {
        // Only direct children are scanned and only element nodes are compared; the first exact
        // tag-name match wins.
        for (Node child : iterator(node.getChildNodes())) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) child;
                if (element.getTagName().equals(name)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static String getChildValue(@NonNull Node node, @NonNull String name, @Nullable String missingDefault) {
        String value = missingDefault;
        Node child = getChildByName(node, name);
        if (child != null) {
            value = child.getTextContent().trim();
        }
        return value;
    }
}
