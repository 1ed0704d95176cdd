#!/usr/bin/env bash
# Unpacks the AARs onto the class path, makes R and target/app.apk with aapt, and the CDN's key.
set -e
cd "$(dirname "$0")"
t=target
res=()
pkgs=()
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/app.apk
if [ ! -f $t/cdn.p12 ]; then
    keytool -genkeypair -keystore $t/cdn.p12 -storetype PKCS12 -storepass changeit -alias cdn -keyalg RSA \
        -dname CN=cdn.jwplayer.com -ext san=dns:cdn.jwplayer.com,dns:localhost -validity 3650 2>/dev/null
fi
