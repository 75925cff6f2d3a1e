#!/bin/bash
# Unpacks the AARs in target/dependency, makes R and the resources apk, and tells Robolectric of them.
set -e
cd target
for aar in dependency/*.aar
do
	unzip -qo "$aar" -d "${aar%.aar}"
	unzip -qo "${aar%.aar}/classes.jar" -d classes
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' dependency/*/res) \
	-I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\n' "$PWD/resources.apk" "$PWD" \
	> test-classes/com/android/tools/test_config.properties
