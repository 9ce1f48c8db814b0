#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin). Inputs come from the environment:
#   BASEDIR, TARGET, APP_PACKAGE, EXTRA_PACKAGES (':'-separated; may be empty)
# and from the two AAR lists that maven-dependency-plugin:build-classpath wrote in 'initialize':
#   $TARGET/aar/main-aars.txt (compile+runtime scope), $TARGET/aar/test-aars.txt (all scopes)
# It
#   1. unpacks each AAR (classes.jar, libs/*.jar, res/, R.txt, AndroidManifest.xml) under $TARGET/aar/
#   2. unzips their classes into target/classes (main AARs) or target/test-classes (test-only AARs),
#      which is how they get onto javac's, kotlinc's and surefire's class path
#   3. rewrites the libraries' res/ for aapt 1 + the API-29 framework (tools/AarResFix.java)
#   4. runs aapt 1 once over the app's res/ plus every library's res/ and writes
#      - R.java (constant ids) for the app package and the extra app packages: target/generated-sources/r
#      - R.txt, all symbols with their ids, and the resource apk that Robolectric loads: target/android/
#   5. writes each library package's R class from its R.txt with this build's ids (tools/LibRClasses.java)
#   6. writes com/android/tools/test_config.properties for Robolectric
# Needs: bash, unzip, java (17+), aapt and /usr/share/android-framework-res/framework-res.apk
# (Debian packages aapt and android-framework-res). MAX_SDK (default 29) = framework-res's API level.
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR="$TARGET/aar"
GEN="$TARGET/generated-sources/r"
OUT="$TARGET/android"
CONF_DIR="$TARGET/generated-test-resources/robolectric/com/android/tools"

# skip the whole step when nothing it reads has changed since its last run
inputs_hash() {
  { cat "$AAR_DIR/main-aars.txt" "$AAR_DIR/test-aars.txt" 2>/dev/null
    echo "$APP_PACKAGE $EXTRA_PACKAGES ${MAX_SDK:-29}"
    for p in "$APP_RES" "$MANIFEST" "$APP_ASSETS" "$BASEDIR/tools"; do
      if [ -e "$p" ]; then find "$p" -type f -printf "%p %s %T@\n" | sort; fi
    done
  } | md5sum | cut -d' ' -f1
}
HASH="$(inputs_hash)"
if [ -f "$OUT/inputs.md5" ] && [ "$(cat "$OUT/inputs.md5")" = "$HASH" ] && [ -f "$TARGET/classes/.aar-classes" ]; then
  echo "android-prep: up to date"
  exit 0
fi
rm -rf "$AAR_DIR/unpacked" "$GEN" "$OUT"
mkdir -p "$AAR_DIR/unpacked" "$GEN" "$OUT" "$CONF_DIR" "$TARGET/classes" "$TARGET/test-classes"

# build-classpath writes one line, paths joined by ':'
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$AAR_DIR/main-aars.txt")
mapfile -t ALL_AARS  < <(read_list "$AAR_DIR/test-aars.txt")

RES_ARGS=()
LIB_R=()
i=0
unpack() { # $1 = aar file, $2 = where its classes go
  local aar="$1" classes_out="$2" name dir pkg
  i=$((i + 1))
  name="$(printf '%03d' "$i")-$(basename "$aar" .aar)"
  dir="$AAR_DIR/unpacked/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes_out"
  done
  rm -f "$classes_out/META-INF/MANIFEST.MF" "$classes_out/module-info.class"
  [ "$classes_out" = "$TARGET/classes" ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then LIB_R+=("$pkg=$dir/R.txt"); fi
}

for aar in "${MAIN_AARS[@]}"; do unpack "$aar" "$TARGET/classes"; done
for aar in "${ALL_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $aar "*) ;; *) unpack "$aar" "$TARGET/test-classes" ;; esac
done

# Library res/ is written for aapt2 and newer platforms: rewrite it in place for aapt 1 + API 29
aapt_framework_names() {
  "$AAPT" dump resources "$FRAMEWORK_RES" | grep -E 'flags=0x[4-7c-f]' \
    | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' | awk '{print $4}'
}
if [ ${#RES_ARGS[@]} -gt 0 ]; then
  aapt_framework_names > "$OUT/framework-names.txt"
  LIB_RES=(); for ((k = 1; k < ${#RES_ARGS[@]}; k += 2)); do LIB_RES+=("${RES_ARGS[$k]}"); done
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASEDIR/tools/AarResFix.java" "$OUT/framework-names.txt" "${MAX_SDK:-29}" "${LIB_RES[@]}"
fi

# R classes: aapt writes the app package's R (from -M) and that of the other app packages
# (--extra-packages), all with the same ids; library R classes come from their R.txt (below)
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA_ARGS=(); [ -n "$EXTRA_PACKAGES" ] && EXTRA_ARGS=(--extra-packages "$EXTRA_PACKAGES")

# app res first: with several -S the first one wins; libraries follow in Maven's resolution order
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --custom-package "$APP_PACKAGE" "${EXTRA_ARGS[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# library R classes: only the symbols each AAR's R.txt lists, with this build's ids
"${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASEDIR/tools/LibRClasses.java" "$OUT/R.txt" "$GEN" "${LIB_R[@]}"

cat > "$CONF_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
touch "$TARGET/classes/.aar-classes"
echo "$HASH" > "$OUT/inputs.md5"
echo "android-prep: ${#MAIN_AARS[@]} main AARs, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#LIB_R[@]} library R classes"
