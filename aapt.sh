#!/usr/bin/env bash
# Puts each AAR's classes into target/classes and builds R and the resource package with Debian's aapt.
# $1: the build directory (target); $2: the directory for the generated R sources.
set -eu
target=$1 rdir=$2
mkdir -p "$target/aars" "$target/classes" "$rdir"
res=() packages=(androidx.loader) # the app reads androidx.loader.R.id.title
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
  dir=$target/aars/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$dir/res" ] || continue
  # aapt1 quirks: <id> items, format on android: attrs, @id before @+id
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aq "${package//.//}/R\\$" && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$rdir" -F "$target/app.ap_"
