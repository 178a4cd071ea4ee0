#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs).
#  1. unpacks every AAR: classes.jar (+ libs/*.jar) are merged into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor) so that kotlinc, javac and
#     surefire see them without any classpath plumbing; res/ and the package name are kept.
#  2. compiles app res + all library res with Debian's aapt v1 against framework-res.apk (API 29)
#     plus a tiny generated "android" package that declares the few API 30+ attributes modern
#     AARs use (android:lStar ...), with their real SDK ids.
#  3. writes R.java for the app (non-final ids) and, for every library package, a tiny R whose
#     nested classes extend the app's (JVM static-field resolution walks superclasses, so the
#     library bytecode's getstatic androidx/appcompat/R$attr.x finds com.tormerex.app.R$attr.x),
#     the .ap_ and com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$(cd "$1" && pwd); HERE=$(cd "$(dirname "$0")" && pwd); T=$(mkdir -p "$2" && cd "$2" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt/framework-res.apk missing: run install-tools.sh" >&2; exit 1; }

A="$T/android"; GEN="$T/generated-sources/r"
rm -rf "$A" "$GEN"; mkdir -p "$A/aar" "$GEN" "$T/classes" "$T/test-classes"

res_dirs=(); pkgs=()
for scope in main test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$A/aar/$name"
    [ $scope = test ] && [ -e "$T/aars/main/$name.aar" ] && continue   # test dir holds all scopes
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ $scope = main ] || continue
    pkgs+=("$pkg")                      # every library package gets an R (cheap, see below)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      perl "$HERE/normalize-aar-res.pl" "$d/res"
      res_dirs+=(-S "$d/res")
    fi
  done
done

# --- framework extension: API 30+ "android:" attrs used by modern AARs, ids from SDK 35 ------------
EXT="$A/fw-ext"; mkdir -p "$EXT/res/values"
cat > "$EXT/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
EOF
cp "$HERE/fw-ext/values.xml" "$EXT/res/values/values.xml"
aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$EXT/fw-ext.apk"

# --- app + libraries -------------------------------------------------------------------------------
APP_PKG=com.tormerex.app
APP_RES="$BASE/src/main/res"
# aapt v1 aborts unless type 0x01 is attr ("First type is not attr!"). If public.xml pins attr to
# another type id TT (aapt2 layout: anim=01, attr=03), aapt gets a copy of the app res whose
# public.xml has 0x7f01 <-> 0x7fTT exchanged, and the outputs are exchanged back afterwards.
SWAP=$(perl -ne 'if (/<public[^>]*type="attr"[^>]*id="0x7f([0-9a-fA-F]{2})/) { print lc $1; exit }' \
       "$APP_RES"/values/public*.xml 2>/dev/null || true)
[ "$SWAP" = 01 ] && SWAP=
swap_text() { perl -pi -e "s/0x7f(01|$SWAP)([0-9a-fA-F]{4})/'0x7f'.(lc(\$1) eq '01' ? '$SWAP' : '01').\$2/ge" "$@"; }
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
if [ -n "$SWAP" ]; then
  cp -r "$APP_RES" "$A/app-res"; APP_RES="$A/app-res"
  swap_text "$APP_RES"/values/public*.xml
fi
aapt package -f -m --auto-add-overlay --non-constant-id --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$EXT/fw-ext.apk" -I "$FW" \
  -S "$APP_RES" "${res_dirs[@]}" ${assets[@]+"${assets[@]}"} \
  -J "$GEN" --output-text-symbols "$A" \
  -F "$A/app.ap_" 2> "$A/aapt.log" || { cat "$A/aapt.log" >&2; exit 1; }
# the two -I packages are both "android": libandroidfw warns about their differing entry counts
grep -v -E 'ResourceType W .*(is beyond type entryCount|entry count inconsistent)' "$A/aapt.log" >&2 || true

APP_R="$GEN/${APP_PKG//.//}/R.java"
if [ -n "$SWAP" ]; then
  java "$HERE/ResTypeSwap.java" "$A/app.ap_" "$A/app.ap_" 1 "0x$SWAP"
  swap_text "$APP_R" "$A/R.txt"
fi
sed -i 's/public static final class /public static class /' "$APP_R"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
# Robolectric 4.18.1 reads only android_resource_apk, android_merged_manifest and
# android_custom_package here; the .ap_ alone is enough (manifest + package come from inside it).
echo "android_resource_apk=$A/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
echo "aapt: $A/app.ap_ from $(( ${#res_dirs[@]} / 2 )) library res dirs; R for $APP_PKG + ${#pkgs[@]} library packages"
