#!/usr/bin/env bash
# Maven has no AAR support: maven-dependency-plugin copies the resolved AARs (with versions
# chosen by Maven) into target/aar/{main,test}-files; this script
#   1. unpacks each AAR into target/aar/{main,test}/<file-name>/
#   2. explodes classes.jar + libs/*.jar of main AARs into target/classes and of test-only AARs
#      into target/test-classes (both dirs are on javac's and surefire's class paths)
#   3. runs Debian's aapt (v1) on src/main/res + every main AAR's res/ and writes
#      target/resources.ap_ and R.java for the app and every AAR package (same IDs)
# usage: android-res.sh <project.basedir> <project.build.directory> <framework-res.apk> <jar-tool>
set -euo pipefail
base=$1; out=$2; fw=$3; jar=$4
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "missing $fw: apt-get install android-framework-res" >&2; exit 1; }

explode() { # $1 = main|test   $2 = class output dir
  local kind=$1 classes=$2 aar name d j
  mkdir -p "$out/aar/$kind" "$classes"
  for aar in "$out/aar/$kind-files"/*.aar; do
    [ -e "$aar" ] || continue
    # the test copy holds every AAR on the test class path: keep only the test-only ones
    [ "$kind" = test ] && [ -e "$out/aar/main-files/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar); d="$out/aar/$kind/$name"
    stamp="$classes/.aar-stamps/$name"   # stamp lives in the class dir: wiping it re-explodes
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && "$jar" xf "$aar")
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && "$jar" xf "$j")
      done
      # AAR res/ is written for aapt2; three rewrites make it acceptable to aapt v1:
      #  - <id name="x"/> shorthand            -> <item type="id" name="x"/>
      #  - <attr format=".." name="android:x"/> -> <attr name="android:x"/> (aapt1: "already defined")
      #  - forward "@id/x" references in XML    -> "@+id/x"                  (aapt1: "No resource found")
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      mkdir -p "$classes/.aar-stamps"; touch "$stamp"
    fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}
explode main "$out/classes"
explode test "$out/test-classes"

gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$base/src/main/res")
pkgs=(net.talrolor.commonutils)   # the utility library, once a module with its own R
while IFS= read -r mf; do
  d=$(dirname "$mf")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -n1)
  [ -n "$p" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$p")
  fi
done < <(find "$out/aar/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)

args=(package -f -m --auto-add-overlay
      -M "$base/src/main/AndroidManifest.xml"
      -I "$fw"
      "${res_args[@]}"
      -J "$gen"
      -F "$out/resources.ap_")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
if [ ${#pkgs[@]} -gt 0 ]; then extra=$(IFS=:; echo "${pkgs[*]}"); args+=(--extra-packages "$extra"); fi
printf '%q ' aapt "${args[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
aapt "${args[@]}"
