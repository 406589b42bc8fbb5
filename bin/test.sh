#!/usr/bin/env bash
# Builds the app and runs its tests against the backend, started with its sample data and stopped after.
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash server/stop.sh' EXIT
bash server/start.sh
mvn -B test "$@"
