/*
 * Holds the playlist endpoint address as a shared string constant.
 */
package com.evrania.apps.Constant;

public class Urls {

    public static final String MAIN_URL = "https://cdn.jwplayer.com/v2/playlists/Tw2zaH0W";

}
