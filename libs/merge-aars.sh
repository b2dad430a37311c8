#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into target/aars: its classes.jar and
# libs/*.jar go into target/classes (so this module's jar carries them), its res/, R.txt and
# manifest stay in target/aar/<name>/ for the app's aapt run. aapt 1 needs three rewrites of
# the AAR resources (see README).
set -euo pipefail
t=${1:-target}
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes"
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$t/aar/$(basename "$aar" .aar)"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
  fi
done
exit 0
