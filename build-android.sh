#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies listed in $1/aars.txt, puts their
# classes into target/classes (those only in test-aars.txt into target/test-classes), and has
# Debian's aapt build R and the resource APK Robolectric reads.
set -e
target="$1"
top="$(cd "$(dirname "$0")" && pwd)"
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"
res=()
packages=()
n=0
compile="$(cat "$target/aars.txt")"
for aar in $(tr ':' ' ' < "$target/test-aars.txt"); do
    n=$((n + 1))
    dir="$target/aars/$n"
    unzip -q -o "$aar" -d "$dir"
    classes="$target/test-classes"
    case ":$compile:" in *":$aar:"*) classes="$target/classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    [ "$classes" = "$target/classes" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra="$(IFS=':'; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    -A "$top/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyderex.editor.jummahmubarak
EOF
