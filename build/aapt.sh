#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources), from the project's base directory.
# In:  target/aar/*.aar (main), target/aar-test/*.aar (test only), src/main/{AndroidManifest.xml,res,assets}
# Out: target/classes            <- classes.jar + libs/*.jar of every main AAR
#      target/aar-test-classes   <- the same for the test-only AARs (surefire additionalClasspathElements)
#      target/generated-sources/aapt/**/R.java   <- app R + one R per library package
#      target/aapt/resources.ap_ <- compiled resources + manifest + assets, for Robolectric
set -euo pipefail
export LC_ALL=C
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-exploded
GEN=$T/generated-sources/aapt

command -v aapt >/dev/null || { echo "aapt missing: run build/install-tools.sh" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run build/install-tools.sh" >&2; exit 1; }

rm -rf "$X" "$GEN" "$T/aapt"
mkdir -p "$X" "$GEN" "$T/aapt" "$T/classes" "$T/aar-test-classes"

explode() { # $1 = aar, $2 = where its classes go
  local d=$X/$(basename "$1" .aar) j
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}

res_args=() aar_pkgs=() pkgs=()
for aar in $(ls "$T"/aar/*.aar | sort); do
  explode "$aar" "$T/classes"
  d=$X/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  aar_pkgs+=("$pkg")
done
for aar in $(ls "$T"/aar-test/*.aar 2>/dev/null | sort); do
  explode "$aar" "$T/aar-test-classes"
done

# AAR res/ is written for AAPT2; teach it to aapt (v1):
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr name="android:x" format="..."/>   -> <attr name="android:x"/>  (a framework attr may not be redefined)
find "$X" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
  -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
  -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g'
#  "@id/x" in layouts etc. -> "@+id/x"  (aapt v1 has no forward references to ids declared later)
find "$X" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# R classes: one per AAR package whose R some AAR class refers to ("androidx/core/R$styleable"...),
# except one checked in under src/main/java (e.g. androidx.cardview.R): never a second copy of it.
find "$X" -name classes.jar -exec unzip -p {} '*.class' \; > "$X/all-classes.bin"
for pkg in "${aar_pkgs[@]}"; do
  p=${pkg//.//}
  if grep -aqF "$p/R\$" "$X/all-classes.bin" && [ ! -f "src/main/java/$p/R.java" ]; then pkgs+=("$pkg"); fi
done
rm -f "$X/all-classes.bin"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" -F "$T/aapt/resources.ap_"
