#!/bin/bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aars (their
# classes into target/classes), links the app's resources with theirs through Debian's aapt2 into
# target/dicematch.ap_ with R.java's ids pinned, and writes each AAR's R class with the final ids.
set -e
T=target
APP_R=src/main/java/com/solrovik/dicematch/R.java
mkdir -p $T/aar $T/aapt $T/classes $T/generated-sources/r
libs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/aapt/$name.zip ] || aapt2 compile --dir "$d/res" -o $T/aapt/$name.zip
    libs+=($T/aapt/$name.zip)
  fi
done

# R.java's ids, as aapt2 --stable-ids lines (style fields turn '_' back into '.').
awk '/static final class/ { t = $5 }
     /public static int / { v = $6; sub(";", "", v); n = $4; if (t == "style") gsub("_", ".", n)
                            print "com.solrovik.dicematch:" t "/" n " = " v }' $APP_R > $T/aapt/ids.txt

rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $T/aapt/ids.txt \
  --output-text-symbols $T/aapt/R.txt -o $T/dicematch.ap_ "${libs[@]}" -R $T/aapt/app.zip

# One R class per AAR package, holding the names of the AAR's R.txt with their final values.
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); final[k] = v; next }
    ($2 " " $3) in final && !(($2 " " $3) in seen) {
      seen[$2 " " $3] = 1
      body[$2] = body[$2] "    public static " $1 " " $3 " = " final[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' $T/aapt/R.txt "$d/R.txt" > "$out"
done
