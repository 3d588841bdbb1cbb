#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied (classes into target/classes, test AARs into target/test-classes)
# and compiles the app's resources with theirs by Debian's aapt into target/resources.ap_, with an
# R class for every library package. The app's own R is the committed src/main/java/.../R.java.
set -euo pipefail
t=target
rm -rf "$t/aar-res" "$t/gen" "$t/aapt"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res" "$t/gen" "$t/aapt"
res=() pkgs=()
unpack() { # $1: folder of AARs, $2: where their classes go
  for f in "$1"/*.aar; do
    x="$t/aar-res/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    [ "$2" = "$t/classes" ] && [ -d "$x/res" ] || continue
    # aapt v1 (Android 10) rejects <id name=".."/> and does not know attributes newer than API 29.
    find "$x/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/' -e '/"android:lStar"/d' {} +
    find "$x/res" -name '*.xml' -exec grep -q 'android:windowSplashScreen' {} \; -delete
    res+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/test-aar" "$t/test-classes"
# -M must be a file named AndroidManifest.xml; aapt v1 does not know dataExtractionRules.
sed 's/ android:dataExtractionRules="[^"]*"//' src/main/AndroidManifest.xml > "$t/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$t/aapt/AndroidManifest.xml" -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/gen" -F "$t/resources.ap_"
rm "$t/gen/com/ralmelin/convert/R.java"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)
