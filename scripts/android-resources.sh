#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that Maven leaves off
# the class path, readies their resources for aapt v1, and compiles the app's resources into
# translate.offline.sentence.es.R, each library's R and a resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

main=$(tr ':' '\n' < $T/aars-main.txt | sed '/^$/d' | sort -u)
all=$(tr ':' '\n' < $T/aars-all.txt | sed '/^$/d' | sort -u)
testonly=$(comm -13 <(echo "$main") <(echo "$all"))

unpack() { # aar, classes dir
  local aar=$1 out=$2 d=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
  true
}
for a in $main; do unpack "$a" $T/classes; done
for a in $testonly; do unpack "$a" $T/test-classes; done

# Ready each library's res for aapt v1 and collect its package for --extra-packages.
resargs=(); pkgs=()
for a in $main; do
  d=$T/aar/$(basename "$a" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  [ -d "$d/res" ] || continue
  r=$d/res1
  if [ ! -f "$r/.done" ]; then
    rm -rf "$r"; cp -r "$d/res" "$r"
    find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])([^0-9].*)?$' -exec rm -rf {} +
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="dimen" format="fraction">\2%</item>#g' {} +
    find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$r/.done"
  fi
  resargs+=(-S "$r")
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${resargs[@]}" -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" 2>&1 \
  | { grep -v ANDROID_AAPT_IGNORE || true; }
[ "${PIPESTATUS[0]}" = 0 ]

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=translate.offline.sentence.es
P
