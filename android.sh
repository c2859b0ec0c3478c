#!/bin/bash
# The Android half of the build, run by pom.xml before compiling: fetches the AARs in aars.txt,
# unpacks their classes onto the class paths and has Debian's aapt make R and the resources apk.
set -e
cd "$(dirname "$0")"
t=$PWD/target/aar
mkdir -p $t target/gen
sed -E 's#(.*):(.*):(.*)#<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>#' aars.txt |
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'; cat; echo '</dependencies></project>'; } > $t/pom.xml
mvn -B -q -f $t/pom.xml dependency:copy-dependencies -DoutputDirectory=$t
res=(); pkgs=()
for a in $t/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  case $a in */monitor-*|*/espresso-*) out=target/test-classes;; *) out=target/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $out; done
  [ ! -d $d/res ] || { res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pkgs[*]}")
