#!/usr/bin/env bash
# Compiles every source (src/main/java and stubs/; with -b only those in the build, as tools/sources.sh gathers them)
# and prints the number of compiler errors per file, Kotlin and Java. Needs one `mvn generate-sources` (library
# classes in target/classes, the libraries' res dirs in target/aar/res-dirs.txt); R is made afresh from src/main/res.
# Each run works in its own directory under target/check, so several runs may go on at once.
#   bash tools/check-all.sh [-b] [PATH-PREFIX ...]   # prefixes filter the table (e.g. src/main/java/com/alleFen)
# The full compiler output is left in <run dir>/kotlin.log and <run dir>/javac.log.
set -uo pipefail
cd "$(dirname "$0")/.."
repo=$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g")
[ -d "$repo" ] || repo=~/.m2/repository
t=target/check; mkdir -p "$t"
run=$(mktemp -d "$t/run.XXXX")
# class path: the project's jar dependencies, library classes unpacked from the AARs, compiled R classes
if [ ! -f "$t/cp.txt" ] || [ pom.xml -nt "$t/cp.txt" ]; then
  mvn -B -q dependency:build-classpath -Dmdep.includeTypes=jar -Dmdep.includeScope=compile -Dmdep.outputFile="$PWD/$t/cp.txt" >/dev/null
fi
# R for the app and for the library modules whose R the code reads, from the current res/ (aapt takes ~1 s)
gen=$run/gen; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $(sed 's/^/-S /' target/aar/res-dirs.txt) -J "$gen" > "$run/aapt.log" 2>&1 || { cat "$run/aapt.log"; echo "aapt failed"; exit 1; }
sed -i -e '/\/\*/{:a;/\*\//!{N;ba};d}' "$gen/com/tortevia/pingtai/R.java"
for p in com.dormetix.tools com.dormetix.sdk com.vincent.filepicker com.tencent.liteav.demo.player com.tencent.liteav.demo.videouploader butterknife; do
  mkdir -p "$gen/${p//.//}"; sed "s/^package com.tortevia.pingtai;/package $p;/" "$gen/com/tortevia/pingtai/R.java" > "$gen/${p//.//}/R.java"
done
cp="target/classes:$(cat "$t/cp.txt")"
kjars=$(for a in kotlin/kotlin-compiler-embeddable/2.2.21 kotlin/kotlin-stdlib/2.2.21 kotlin/kotlin-script-runtime/2.2.21 \
  kotlin/kotlin-daemon-embeddable/2.2.21 kotlin/kotlin-reflect/1.6.10 intellij/deps/trove4j/1.0.20200330 kotlinx/kotlinx-coroutines-core-jvm/1.8.0 annotations/13.0; do
  ls "$repo"/org/jetbrains/$a/*.jar; done | grep -v sources | tr '\n' ':')
roots="src/main/java $( [ -d stubs ] && echo stubs )"
if [ "${1:-}" = -b ]; then shift; bash tools/sources.sh "$run/src" >/dev/null; roots=$run/src; fi
kt=$(find $roots -name '*.kt')
java_files=$(find $roots -name '*.java')
mkdir -p "$run/kt" "$run/java"
kotlinc() { # out-dir log files...
  local out=$1 log=$2; shift 2
  java -Xmx4g -cp "$kjars" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xnullability-annotations=@android.annotation:ignore -nowarn -cp "$cp:$repo/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar" \
    -Xjava-source-roots=$(echo $roots "$gen" | tr " " ",") -d "$out" "$@" > "$log" 2>&1
}
kt_errors() { grep -E '\.kt:[0-9]+:[0-9]+: error:' "$1" | sed -E 's#:[0-9]+:[0-9]+: error:.*##' | sort -u; }
kotlinc "$run/kt" "$run/kotlin.log" $kt
# while some Kotlin files fail, compile the others again without them (twice), so that javac sees their classes
left=$kt
for pass in 2 3; do
  bad=$(kt_errors "$run/kotlin.log$( [ $pass = 3 ] && echo .2 )")
  [ -z "$bad" ] || [ -n "$(find "$run/kt" -name '*.class' -print -quit)" ] && break
  left=$(printf '%s\n' $left | grep -vxF -f <(printf '%s\n' $bad))
  rm -rf "$run/kt"; mkdir -p "$run/kt"
  kotlinc "$run/kt" "$run/kotlin.log.$pass" $left
done
# while Kotlin fails, javac reads the Kotlin classes of the last run that compiled them (whole-tree runs only)
ktcp="$run/kt"
if [ "$roots" != "$run/src" ]; then
  if [ -n "$(find "$run/kt" -name '*.class' -print -quit)" ]; then
    ln -sfn "$(basename "$run")/kt" "$t/kt-last.$$" && mv -T "$t/kt-last.$$" "$t/kt-last"
  fi
  [ -d "$t/kt-last" ] && ktcp="$run/kt:$t/kt-last"
fi
keep=$(readlink "$t/kt-last" 2>/dev/null | cut -d/ -f1)
find "$t" -maxdepth 1 -name 'run.*' -mmin +90 ! -name "${keep:-none}" -exec rm -rf {} +
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d "$run/java" -cp "$ktcp:$cp" $java_files $(find "$gen" -name R.java) > "$run/javac.log" 2>&1
kerr=$(grep -cE ':[0-9]+:[0-9]+: error:' "$run/kotlin.log"); jerr=$(grep -cE '\.java:[0-9]+: error:' "$run/javac.log")
{ grep -E ':[0-9]+:[0-9]+: error:' "$run/kotlin.log" | sed -E 's#:[0-9]+:[0-9]+: error:.*##'
  grep -E '\.java:[0-9]+: error:' "$run/javac.log" | sed -E 's#:[0-9]+: error:.*##'; } | sed "s#^$PWD/##; s#^$run/src/#src/main/java/#" | sort | uniq -c | sort -rn > "$run/per-file.txt"
if [ $# -gt 0 ]; then pat=$(printf '%s|' "$@"); grep -E " (${pat%|})" "$run/per-file.txt"; else cat "$run/per-file.txt"; fi
echo "kotlin errors: $kerr   java errors: $jerr   files with errors: $(wc -l < "$run/per-file.txt")   (logs: $run)"
