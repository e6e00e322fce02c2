#!/bin/sh
# Unpacks each AAR in $1/aars: the whole archive into $1/aar/<name>/, its classes.jar and libs/*.jar into $1/classes.
set -e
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
exit 0
