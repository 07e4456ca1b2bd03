#!/usr/bin/env bash
# Installs what the build needs beside Maven's own downloads: Debian's aapt, framework-res.apk, unzip, Maven.
set -euo pipefail
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res unzip maven >/dev/null
