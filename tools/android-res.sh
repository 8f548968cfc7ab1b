#!/usr/bin/env bash
# app, generate-sources. Needs Debian packages: aapt android-framework-res.
# Usage: android-res.sh <project dir holding src/main> <app module target dir> <app package> <exploded AAR dir>
# Output: target/generated-sources/r/**/R.java (app: full; each library package: its own R.txt symbols)
#         target/android/resources.ap_      (binary resources + manifest, loaded by Robolectric)
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd); APP_PKG=$3; AAR=$(cd "$4" && pwd)
GEN=$T/generated-sources/r; APK=$T/android/resources.ap_
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$GEN"; mkdir -p "$GEN" "$T/android" "$T/test-classes/com/android/tools"

# aapt v1 has no "navigation" resource type: stage the app res with navigation/*.xml moved to xml/,
# "@navigation/" rewritten to "@xml/", forward "@id/" refs made "@+id/"; R.navigation is re-added below.
STAGE=$T/android/res-app
rm -rf "$STAGE"; cp -r "$B/src/main/res" "$STAGE"
NAVS=""
if [ -d "$STAGE/navigation" ]; then
  mkdir -p "$STAGE/xml"
  NAVS=$(cd "$STAGE/navigation" && ls *.xml | sed 's/\.xml$//')
  mv "$STAGE"/navigation/*.xml "$STAGE/xml/"; rmdir "$STAGE/navigation"
  grep -rl '@navigation/' "$STAGE" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
find "$STAGE" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'

# app res first (wins), then every AAR's res as an overlay
RES=(-S "$STAGE")
for d in "$AAR"/*/; do [ -d "$d/res" ] && RES+=(-S "$d/res"); done
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$T/android" -F "$APK"

# Library R classes: one per AAR package with a non-empty R.txt, holding only that library's own
# symbols (its R.txt) with the final ids from the app's R.txt (what AGP does; aapt's --extra-packages
# would copy ALL ~40k fields into every library R: 85 MB of R.java and +15 s of javac).
for d in "$AAR"/*/; do
  [ -s "$d/R.txt" ] || continue
  echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d"
done | sort | while read -r pkg dir; do
  [ "$pkg" = "$APP_PKG" ] && continue
  echo "$pkg $dir"
done > "$T/android/lib-packages.txt"
for pkg in $(cut -d' ' -f1 "$T/android/lib-packages.txt" | sort -u); do
  out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    function fmt(k, n, v) {
      if (k == "int[]") { gsub(/[{}]/, "", v); return "        public static final int[] " n " = {" v "};\n" }
      return "        public static final int " n " = " v ";\n"
    }
    FNR == NR { key = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[key] = v; kind[key] = $1; next }
    { key = $2 " " $3
      if ((key in val) && !(key in seen)) { seen[key] = 1; if (!($2 in body)) order[++nt] = $2; body[$2] = body[$2] fmt(kind[key], $3, val[key]) } }
    END {
      print "package " pkg ";"; print ""; print "public final class R {"
      for (i = 1; i <= nt; i++) { t = order[i]; print "    public static final class " t " {"; printf "%s", body[t]; print "    }" }
      print "}"
    }' "$T/android/R.txt" $(awk -v p="$pkg" '$1 == p { print $2 "R.txt" }' "$T/android/lib-packages.txt") > "$out"
done

if [ -n "$NAVS" ]; then
  RJ=$GEN/${APP_PKG//.//}/R.java
  { sed '$d' "$RJ"
    echo "    public static final class navigation {"
    for n in $NAVS; do echo "        public static final int $n = R.xml.$n;"; done
    echo "    }"
    echo "}"; } > "$RJ.tmp" && mv "$RJ.tmp" "$RJ"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
P
