#!/bin/bash
# Fetches the AndroidX, Material and Lottie AARs, puts their classes in target/classes and builds
# R and the resource apk with Debian's aapt (Maven resolves no AAR itself).
set -e
m2=$HOME/.m2/repository
mkdir -p target/aar target/classes
args=() packages=()
for a in androidx.activity:activity:1.2.4 androidx.activity:activity-ktx:1.2.2 \
  androidx.annotation:annotation-experimental:1.1.0 androidx.appcompat:appcompat:1.3.1 \
  androidx.appcompat:appcompat-resources:1.3.1 androidx.arch.core:core-runtime:2.1.0 \
  androidx.cardview:cardview:1.0.0 androidx.coordinatorlayout:coordinatorlayout:1.1.0 \
  androidx.core:core:1.6.0 androidx.core:core-ktx:1.6.0 androidx.cursoradapter:cursoradapter:1.0.0 \
  androidx.customview:customview:1.0.0 androidx.documentfile:documentfile:1.0.0 \
  androidx.drawerlayout:drawerlayout:1.0.0 androidx.fragment:fragment:1.3.6 \
  androidx.fragment:fragment-ktx:1.3.6 androidx.interpolator:interpolator:1.0.0 \
  androidx.legacy:legacy-support-core-utils:1.0.0 androidx.lifecycle:lifecycle-livedata:2.0.0 \
  androidx.lifecycle:lifecycle-livedata-core:2.3.1 androidx.lifecycle:lifecycle-livedata-core-ktx:2.3.1 \
  androidx.lifecycle:lifecycle-runtime:2.3.1 androidx.lifecycle:lifecycle-runtime-ktx:2.3.1 \
  androidx.lifecycle:lifecycle-viewmodel:2.3.1 androidx.lifecycle:lifecycle-viewmodel-ktx:2.3.1 \
  androidx.lifecycle:lifecycle-viewmodel-savedstate:2.3.1 androidx.loader:loader:1.0.0 \
  androidx.localbroadcastmanager:localbroadcastmanager:1.0.0 androidx.print:print:1.0.0 \
  androidx.recyclerview:recyclerview:1.2.1 androidx.savedstate:savedstate:1.1.0 \
  androidx.savedstate:savedstate-ktx:1.1.0 androidx.tracing:tracing:1.0.0 \
  androidx.transition:transition:1.2.0 androidx.vectordrawable:vectordrawable:1.1.0 \
  androidx.vectordrawable:vectordrawable-animated:1.1.0 \
  androidx.versionedparcelable:versionedparcelable:1.1.1 androidx.viewpager:viewpager:1.0.0 \
  androidx.viewpager2:viewpager2:1.0.0 com.airbnb.android:lottie:4.2.2 \
  com.google.android.material:material:1.2.1 androidx.test:monitor:1.8.0; do
  IFS=: read -r group name version <<< "$a"
  file=$m2/${group//.//}/$name/$version/$name-$version.aar
  [ -f "$file" ] || mvn -q dependency:get -Dartifact="$a:aar" -Dtransitive=false
  dir=target/aar/$group.$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$file" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    # aapt v1 rejects <id name="x"/>
    [ ! -f "$dir/res/values/values.xml" ] || sed -i 's/<id name=/<item type="id" name=/' "$dir/res/values/values.xml"
  fi
  [ ! -d "$dir/res" ] || args+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.apk --extra-packages "$extra"
