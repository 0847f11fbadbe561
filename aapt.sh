#!/bin/bash
# $1 = target dir. Compiles app res + every unpacked AAR res with aapt v1: R.java for the app, com.st.rewardsdk, com.app.build.cylevio and each library package.
set -e
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"
bash "$B/unaar.sh" "$T/aar-files" "$T/aars"
mkdir -p "$T/generated-sources/r"
ARGS=(); PKGS=()
for d in "$T"/aars/*/; do
  # support-library AARs are on the class path only for Glide 3.7.0 (android.support.v4.app.Fragment*); their res clash with androidx core
  case "$(basename "$d")" in com.android.support.*|android.arch.*) continue;; esac
  [ -d "$d/res" ] && ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && PKGS+=("$p"); fi
done
EXTRA=$(IFS=:; echo "com.st.rewardsdk:com.app.build.cylevio:${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" -A "$B/src/main/assets" "${ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
