#!/bin/bash
cd target
set -e
args=()
for aar in dependency/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d classes >/dev/null
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/values.xml 2>/dev/null || true
    packages+=$(grep -o 'package="[^"]*' "$dir/AndroidManifest.xml" | cut -d'"' -f2):
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -J r -F resources.ap_
