#!/bin/sh -e
# Builds target/classes and target/app.ap_ without Gradle.
npm ci
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
C=node_modules/@capacitor/android/capacitor/src/main
J=$(ls target/lib/android-all*)
S= P= CP=
for a in target/lib/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; CP=$CP:$d/classes.jar
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' target/lib/*/res/values/values.xml
mkdir -p target/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $S -A src/main/assets -A $C/assets -I $J -F target/app.ap_ -J target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d target/classes -cp "target/lib/*$CP" $(find src/main/java $C/java target/gen -name '*.java')
