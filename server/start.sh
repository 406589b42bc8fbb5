#!/usr/bin/env bash
# Starts the app's backend on this machine: PostgreSQL (a fresh cluster on 127.0.0.1:5433) and
# Parse Server (127.0.0.1:1337, mount /parse), then seeds the sample data. server/stop.sh stops both.
set -euo pipefail
cd "$(dirname "$0")"
[ -f .run/pgdir ] && bash stop.sh
[ -d node_modules ] || npm ci --no-audit --no-fund
pg=/usr/lib/postgresql/15/bin
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
mkdir -p .run
pgdir=$(mktemp -d /tmp/futbol-pg.XXXXXX)
[ "$(id -u)" = 0 ] && chown postgres "$pgdir"
echo "$pgdir" > .run/pgdir
as_postgres $pg/initdb -U postgres --auth=trust -D "$pgdir/data" > /dev/null
as_postgres $pg/pg_ctl -D "$pgdir/data" -l "$pgdir/log" -w -s \
    -o "-p 5433 -k $pgdir -c listen_addresses=127.0.0.1" start
as_postgres $pg/createdb -h 127.0.0.1 -p 5433 -U postgres futbol
rm -rf files
node node_modules/.bin/parse-server config.json > .run/parse-server.log 2>&1 &
echo $! > .run/parse-server.pid
for i in $(seq 120); do
    curl -sf http://127.0.0.1:1337/parse/health > /dev/null && break
    kill -0 "$(cat .run/parse-server.pid)" 2> /dev/null || { cat .run/parse-server.log; exit 1; }
    sleep 0.5
done
node seed.js
echo "backend ready at http://127.0.0.1:1337/parse/"
