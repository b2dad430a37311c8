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
    # aapt 1 (Material's resources) knows neither aapt 2's <macro> (each @macro/x is written out in
    # place), nor a layout's @id/ of a view further down (made @+id/), nor a <dimen> of 30% (made a
    # fraction item), nor resources past its API 29 framework (-v31 and later dirs are dropped).
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    python3 - "$d/res" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + "/*/*.xml")
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
m = {k: v for f in files for k, v in macro.findall(open(f, encoding="utf-8").read())}
ref = re.compile(r"@macro/([\w.]+)")
for f in files:
    s = open(f, encoding="utf-8").read()
    if "/layout" in f: s = s.replace('="@id/', '="@+id/')
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', macro.sub("", s))
    while ref.search(s): s = ref.sub(lambda r: m[r.group(1)], s)
    open(f, "w", encoding="utf-8").write(s)
PY
  fi
done
exit 0
