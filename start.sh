#!/usr/bin/env bash
# Starts the app under Robolectric (see src/test/java/in/cyrilin/Start_App.java) with the stand-in
# media host of stubs/media-host running on 127.0.0.1:8808, and stops the host afterwards.
set -euo pipefail
cd "$(dirname "$0")"
java stubs/media-host/MediaHost.java 8808 stubs/media-host &
host=$!
trap 'kill $host' EXIT
mvn -B -q test -Dtest=Start_App -Dsurefire.failIfNoSpecifiedTests=false -Dmedia.host=http://127.0.0.1:8808
