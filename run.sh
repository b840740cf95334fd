#!/usr/bin/env bash
# Starts one of the programs of Mages from the repository root, e.g. ./run.sh mages.gui.gdx.Starter
set -euo pipefail
cd "$(dirname "$0")"
# build only when a source, resource or the build file changed since the last build
if [ ! -f target/classpath.txt ] || [ -n "$(find src pom.xml -newer target/classpath.txt | head -n 1)" ]; then
	mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
	touch target/classpath.txt
fi
classpath="target/classes:$(cat target/classpath.txt)"
if [ "$(uname -m)" = aarch64 ]; then
	# LWJGL 2's native from Maven is x86 only; Debian's liblwjgl-java-jni loads under the name libGDX extracts
	mkdir -p target/natives
	cp /usr/lib/jni/liblwjgl.so target/natives/liblwjgl64.so
	# likewise OpenAL from Debian's libopenal1; without it the game runs without sound
	cp /usr/lib/aarch64-linux-gnu/libopenal.so.1 target/natives/libopenal64.so 2>/dev/null || true
	classpath="target/natives:$classpath"
fi
exec java -cp "$classpath" "$@"
