#!/usr/bin/env bash
# Android resources + AAR glue for a Gradle-free Maven build.
# Run by exec-maven-plugin at generate-sources, from the project's base directory, after
# maven-dependency-plugin wrote <build-dir>/aar/{main,test}.list and copied the support-library artifacts
# and the jetifier into <build-dir>/jetify/{in,tool}.
#
#   bash tools/android-res.sh <local-repository> <build-dir>
#
# 1. jetifies the libraries built on android.support (glide 3, vlayout, stickyheaders, logger)
# 2. unzips every AAR to <build-dir>/aar/..., extracts each classes.jar (and libs/*.jar) into <build-dir>/classes
#    (compile scope) or <build-dir>/test-classes (runtime/test scope)
# 3. rewrites the few aapt2-only forms in the AARs' res/ that aapt v1 rejects (sanitize_res)
# 4. runs aapt v1 once: R.java for the app package and, through --extra-packages, for every library with
#    resources and for the library modules whose R the code reads app resources through; manifest + res + assets
#    go into <build-dir>/resources.ap_, which Robolectric loads (test_config.properties: android_resource_apk)
#
# Needs: aapt, android-framework-res (Debian: apt-get install -y aapt android-framework-res), unzip, java.
set -euo pipefail

repo=${1:?usage: android-res.sh LOCAL_REPOSITORY BUILD_DIR}
build=${2:?usage: android-res.sh LOCAL_REPOSITORY BUILD_DIR}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=src/main/AndroidManifest.xml
res=src/main/res
assets=src/main/assets
aar_dir=$build/aar
main_list=$aar_dir/main.list
test_list=$aar_dir/test.list
jet_in=$build/jetify/in
jet_out=$build/jetify/out
gen=$build/generated-sources/aapt
apk=$build/resources.ap_
stamp=$aar_dir/.done
# library modules of the original project whose R the code uses to read the app's own resources
module_pkgs=(com.dormetix.tools com.dormetix.sdk com.vincent.filepicker com.tencent.liteav.demo.player
             com.tencent.liteav.demo.videouploader butterknife)

need() { echo "android-res: $1 missing; on Debian: apt-get install -y $2" >&2; exit 1; }
command -v "$AAPT" >/dev/null || need "$AAPT" "aapt"
[ -f "$FRAMEWORK_RES" ] || need "$FRAMEWORK_RES" "android-framework-res"
command -v unzip >/dev/null || need unzip unzip
[ -f "$main_list" ] && [ -f "$test_list" ] || { echo "android-res: $main_list / $test_list missing (maven-dependency-plugin build-classpath)" >&2; exit 1; }

inputs=("$0" tools/Jetify.java "$main_list" "$test_list" "$jet_in" "$manifest" "$res")
[ -d "$assets" ] && inputs+=("$assets")
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] && [ -f "$build/classes/.aar-classes" ] && [ -f "$build/test-classes/.aar-classes" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$stamp" -print -quit)" ]; then
  echo "android-res: up to date"
  exit 0
fi

find "$aar_dir" -mindepth 1 -maxdepth 1 ! -name '*.list' -exec rm -rf {} +
rm -rf "$build/classes" "$build/test-classes" "$gen" "$apk" "$jet_out"
mkdir -p "$build/classes" "$build/test-classes" "$gen" "$jet_out"

# 1. jetifier
jargs=()
for f in "$jet_in"/*; do jargs+=("$f" "$jet_out/$(basename "$f")"); done
java -cp "$build/jetify/tool/*" tools/Jetify.java "${jargs[@]}"

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  local macros sedf
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1" --include='*.xml' || true)
  if [ -n "$macros" ]; then
    sedf=$(mktemp)
    sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' <<<"$macros" | while IFS=$'\t' read -r name value; do
      printf 's#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n' "$name" "$(printf '%s' "$value" | sed -e 's/[\\&#]/\\&/g')"
    done > "$sedf"
    echo 's#<macro name="[^"]*">[^<]*</macro>##g' >> "$sedf"
    find "$1" -name '*.xml' -exec sed -i -E -f "$sedf" {} +
    rm -f "$sedf"
  fi
}

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

app_pkg=$(manifest_package "$manifest")
res_args=(-S "$res")   # aapt v1: the first -S wins, so the app's own res overrides the libraries'
pkgs=()
add_pkg() { if [ -n "$1" ] && [ "$1" != "$app_pkg" ] && [[ " ${pkgs[*]-} " != *" $1 "* ]]; then pkgs+=("$1"); fi; }

unpack() { # <aar-or-jar> <classes-dest>
  local aar=$1 dest=$2 rel dir jar
  if [[ $aar == *.jar ]]; then unzip -q -o "$aar" -d "$dest"; return; fi
  rel=${aar#"$repo"/}
  dir=$aar_dir/$(dirname "$rel")/$(basename "$rel" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ]; then
    sanitize_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then add_pkg "$(manifest_package "$dir/AndroidManifest.xml")"; fi
}

n_main=0; n_test=0
while IFS= read -r aar; do unpack "$aar" "$build/classes"; n_main=$((n_main + 1)); done < <(read_list "$main_list")
for f in "$jet_out"/*; do unpack "$f" "$build/classes"; n_main=$((n_main + 1)); done
while IFS= read -r aar; do unpack "$aar" "$build/test-classes"; n_test=$((n_test + 1)); done < <(read_list "$test_list")
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/classes/module-info.class" \
      "$build/test-classes/META-INF/MANIFEST.MF" "$build/test-classes/module-info.class"
for p in "${module_pkgs[@]}"; do add_pkg "$p"; done

args=(package -f -m --auto-add-overlay
      -M "$manifest" -I "$FRAMEWORK_RES"
      "${res_args[@]}"
      -J "$gen" -F "$apk")
[ -d "$assets" ] && args+=(-A "$assets")
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
"$AAPT" "${args[@]}"
printf '%s\n' "${res_args[@]}" | grep -v '^-S$' > "$aar_dir/res-dirs.txt"   # for tools/check-all.sh
# aapt's R.java files are ~80% Javadoc; dropping the comments cuts javac's time on them
find "$gen" -name R.java -exec sed -i -e '/\/\*/{:a;/\*\//!{N;ba};d}' {} +
touch "$build/classes/.aar-classes" "$build/test-classes/.aar-classes" "$stamp"
echo "android-res: $n_main compile-scope libraries, $n_test runtime/test-scope AARs, $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg + ${#pkgs[@]} library packages; $apk"
