#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes on the class path (target/classes) and compiles the app's
# resources with theirs through Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
t=target
rm -rf $t/aarx && mkdir -p $t/aarx $t/classes $t/generated-sources/r
res=() pkgs=com.lorrovan
for a in $t/aar/*.aar; do
  d=$t/aarx/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=$'\n'$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(sort -u <<<"$pkgs" | paste -sd:)" -F $t/resources.ap_
