#!/usr/bin/env bash
# Stops what server/start.sh started: its Parse Server by PID, then its PostgreSQL cluster.
cd "$(dirname "$0")"
if [ -f .run/parse-server.pid ]; then
    kill "$(cat .run/parse-server.pid)" 2> /dev/null
    rm -f .run/parse-server.pid
fi
if [ -f .run/pgdir ]; then
    pgdir=$(cat .run/pgdir)
    [ -f "$pgdir/data/postmaster.pid" ] && kill "$(head -n 1 "$pgdir/data/postmaster.pid")"
    sleep 1
    rm -rf "$pgdir" .run/pgdir
fi
exit 0
