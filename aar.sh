# Build step: AARs' classes into target/classes, all res/ to aapt for R and target/app.apk.
set -e
cd target
res= packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  for jar in $dir/classes.jar $dir/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d classes; done
  [ ! -d $dir/res ] || res="$res -S $dir/res"
  packages=$packages:$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' $dir/AndroidManifest.xml)
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages ${packages#:} -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
