#!/usr/bin/env bash
# Called from the pom (exec-maven-plugin, generate-sources). Args: basedir target package framework-res.apk own-extra-packages
set -euo pipefail
BASEDIR=$1; TARGET=$2; PKG=$3; FRAMEWORK=$4; OWN=$5
AAR=$TARGET/aar; GEN=$TARGET/generated-sources/aapt; OUT=$TARGET/aapt
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "installing Debian aapt + android-framework-res"
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
  else
    echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1
  fi
fi
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/res" "$TARGET/classes" "$TARGET/test-classes"

extract() { # jar destdir
  (cd "$2" && jar xf "$1" && rm -f META-INF/MANIFEST.MF)
}
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
rm -rf "$AAR"
for kind in main test; do
  dest=$TARGET/classes; [ $kind = test ] && dest=$TARGET/test-classes
  for f in "$TARGET/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar); d=$AAR/$kind/$name
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$OUT/res/$name"
      res_args+=(-S "$OUT/res/$name")
    fi
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
    fi
  done
done
# aapt v1 (Android 10 framework) does not know attrs newer than API 29: drop them from library res
grep -rl 'android:lStar' "$OUT/res" 2>/dev/null | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
# aapt v1 does not know the aapt2 shorthand <id name="x"/>
grep -rl '<id name=' "$OUT/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
asset_args=(); [ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -):$OWN
echo "aapt extra packages: $extra"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --custom-package "$PKG" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
# library bytecode (androidx.core ColorStateListInflaterCompat) reads R.styleable.ColorStateListItem_android_lStar:
# point it at the app-namespace lStar index, which carries the same value
grep -rl 'ColorStateListItem_lStar = ' "$GEN" | xargs -r sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
