#!/bin/sh
# Unpacks each AAR in $1/aars: the whole archive into $1/aar/<name>/, its classes.jar and libs/*.jar into $1/classes.
# $2: the class path of ASM, for Jetify.java.
set -e
here=$(cd "$(dirname "$0")" && pwd)
cd "$1"
rm -rf aar classes
mkdir -p aar classes
for f in aars/*.aar; do
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d "aar/$n"
    for j in "aar/$n/classes.jar" "aar/$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes
    done
done
rm -f classes/META-INF/MANIFEST.MF classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
# SmartRefreshLayout's AARs are built against the support library (they need Jetifier): point them at AndroidX
java -cp "$2" "$here/Jetify.java" classes/com/scwang
exit 0
