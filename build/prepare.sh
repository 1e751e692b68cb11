#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): what Android's Gradle plugin would do.
#  1. copies src/main/java and stubs/libs, less the files named in build/excluded.txt, to target/app-sources;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar (and libs/*.jar)
#     into a new target/classes, so that both compilers and the tests see them;
#  3. packs src/main/res with the libraries' res by Debian's aapt into the R classes and target/resources.ap_;
#  4. writes com/android/tools/test_config.properties, by which Robolectric finds the manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. sources in the build
rm -rf "$target/app-sources"
mkdir -p "$target/app-sources"
excluded=$(grep -v '^\s*#' "$base/build/excluded.txt" | sed '/^\s*$/d' || true)
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | while read -r f; do
  if ! grep -qxF "$f" <<<"$excluded"; then
    mkdir -p "$target/app-sources/$(dirname "$f")"
    cp "$base/src/main/java/$f" "$target/app-sources/$f"
  fi
done
[ -d "$base/stubs/libs" ] && cp -r "$base/stubs/libs/." "$target/app-sources/"

# 2. the AARs' code (target/classes is laid anew, so that no class of an earlier build stays)
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$target/classes" "$target/aar"
res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 reads neither of these library constructs
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. resources
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"

# 4. Robolectric's test config
conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.norsatia.summarynote
EOF
