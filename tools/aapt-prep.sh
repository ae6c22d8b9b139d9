#!/usr/bin/env bash
# Called in generate-sources by exec-maven-plugin: aapt-prep.sh <basedir> <framework-res.apk>
# Inputs (written in initialize by maven-dependency-plugin build-classpath, includeTypes=aar):
#   target/aars-main.txt  ':'-separated paths of the compile/runtime-scope AARs
#   target/aars-all.txt   same for all scopes (adds test-only ones, e.g. androidx.test:monitor)
# Steps:
#  1. unzip each .aar into target/aar/<name>/ and patch its res/ into aapt v1's dialect
#  2. unzip its classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes
#     (test-only AARs), so that javac and surefire see the classes
#  3. run Debian's aapt v1 over src/main/res + every AAR's res/ -> R.java for the app and for each
#     library package (target/generated-sources/aapt) and target/app.ap_ (resources.arsc, binary
#     manifest, compiled res/) that Robolectric loads in its default binary resources mode.
set -euo pipefail
cd "${1:-.}"
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T=target; AAR=$T/aar; GEN=$T/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# First run, or the AAR set changed: start over (also drops stale library classes).
if ! cmp -s "$T/aars-all.txt" "$AAR/.aars-all.txt" || ! cmp -s "$T/aars-main.txt" "$AAR/.aars-main.txt"; then
  rm -rf "$AAR" "$T/classes" "$T/test-classes" "$GEN" "$T/app.ap_"
  mkdir -p "$AAR" "$T/classes" "$T/test-classes"
  IFS=: read -r -a main < "$T/aars-main.txt" || true   # files have no final newline
  IFS=: read -r -a all < "$T/aars-all.txt" || true
  for f in ${all[@]+"${all[@]}"}; do
    d="$AAR/$(basename "$f" .aar)"
    dest="$T/test-classes"
    for m in ${main[@]+"${main[@]}"}; do [ "$m" = "$f" ] && dest="$T/classes" && break; done
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
    [ -d "$d/res" ] || continue
    # aapt v1 dialect: <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt2 accepts forward @id/x references in layouts; aapt v1 needs @+id/x
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  done
  cp "$T/aars-all.txt" "$AAR/.aars-all.txt"; cp "$T/aars-main.txt" "$AAR/.aars-main.txt"
fi

# Up to date: nothing under res/, assets/, the manifest or this script (deletions included, through the
# folders' mtimes) newer than app.ap_ -> leave R.java untouched so javac has nothing to do.
if [ -f "$T/app.ap_" ] && [ -d "$GEN" ] && \
   [ -z "$(find src/main/res src/main/AndroidManifest.xml "$0" $(ls -d src/main/assets 2>/dev/null) -newer "$T/app.ap_" | head -1)" ]; then
  echo "aapt-prep: up to date"; exit 0
fi

res_args=(-S src/main/res)          # first -S wins: app resources override library ones
pkgs=()
for d in "$AAR"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # an R class only for the libraries whose own code reads it (the rest would only slow javac)
    [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\\$" >/dev/null && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=(); [ -d src/main/assets ] && asset_args=(-A src/main/assets)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} -I "$FRAMEWORK" \
  -J "$GEN" -F "$T/app.ap_" ${extra:+--extra-packages "$extra"}
echo "aapt-prep: R for app + ${#pkgs[@]} library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $T/app.ap_"
