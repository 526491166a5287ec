#!/bin/sh
# Installs Debian's aapt, framework-res (API 29) and ffmpeg, then builds and runs every test.
set -e
if ! command -v aapt >/dev/null || ! command -v ffmpeg >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res ffmpeg >/dev/null
fi
mvn -B -ntp test
