#!/usr/bin/env bash
# Starts the app: the backend with its sample data, then the launcher in Robolectric, which prints
# each section as the screen shows it and saves screenshots to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash server/stop.sh' EXIT
bash server/start.sh
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
