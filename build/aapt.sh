#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (androidx.test's into the
# test classes), makes R for the app and every library with aapt, packs resources and assets into
# target/resources.ap_ and tells Robolectric where they are.
set -euo pipefail
aars=$1 gen=$2 target=$3
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=() packages=()
while IFS= read -r aar; do
    rel=${aar#"$aars"/}
    dir=$unpacked/${rel%.aar}
    classes=$target/classes
    [[ $rel == androidx/test/* ]] && classes=$target/test-classes
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # 11: nothing but META-INF in the jar
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; }
    done
    [[ $rel == androidx/test/* ]] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done < <(find "$aars" -name '*.aar' | sort)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
