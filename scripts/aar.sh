#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks each AAR that Maven resolved (it puts none on a class
# path), extracts its classes into target/classes (test-only AARs into target/test-classes), and
# has aapt make R for the app and the libraries and the resource package Robolectric loads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
runtime=$(tr ':' '\n' < "$t/aar-runtime.txt")
res=() pkgs=() i=0
for aar in $(tr ':' '\n' < "$t/aar-all.txt"); do
  i=$((i + 1)); d="$t/aar/$i"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  out="$t/test-classes"
  grep -qxF "$aar" <<< "$runtime" && out="$t/classes"
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$OLDPWD/$d/classes.jar")
  [ "$out" = "$t/classes" ] && [ -d "$d/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # androidx 1.0.0 repeats the support library's res: its packages get R, its res is left out.
  case "$aar" in */androidx/*) ;; *) res+=(-S "$d/res") ;; esac
done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
