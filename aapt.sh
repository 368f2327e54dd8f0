cd target && rm -rf x && mkdir -p x gen classes
for a in aar/*.aar; do
  d=x/$(basename $a .aar) && mkdir $d && unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d classes; fi
  if [ -d $d/res ]; then S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages ${P#:} \
  && javac -nowarn -d classes $(find gen -name R.java)
