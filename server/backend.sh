#!/bin/bash
# The app's backend: PostgreSQL (Debian cluster 15/main) + parse-server on http://localhost:1337/parse,
# seeded from seed.json. Usage (as root, after `npm ci` in server/): bash server/backend.sh start|stop
set -e
cd "$(dirname "$0")"
PGVER=15 PGCL=main PID=parse-server.pid LOG=parse-server.log

pg_online() { pg_lsclusters -h | awk -v v=$PGVER -v c=$PGCL '$1==v && $2==c {print $4}' | grep -q online; }
psql_pg() { (cd / && runuser -u postgres -- psql -qtAX -c "$1"); }
server_alive() { [ -f $PID ] && kill -0 "$(cat $PID)" 2>/dev/null; }

start() {
    pg_lsclusters -h | awk '{print $1, $2}' | grep -qx "$PGVER $PGCL" || pg_createcluster $PGVER $PGCL
    if ! pg_online; then pg_ctlcluster $PGVER $PGCL start; touch .pg-started; fi
    [ "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname='overlays'")" = 1 ] ||
        psql_pg "CREATE ROLE overlays LOGIN PASSWORD 'overlays'"
    [ "$(psql_pg "SELECT 1 FROM pg_database WHERE datname='overlays'")" = 1 ] ||
        psql_pg "CREATE DATABASE overlays OWNER overlays"
    if ! server_alive; then
        setsid node_modules/.bin/parse-server config.json >$LOG 2>&1 </dev/null &
        echo $! >$PID
    fi
    for i in $(seq 60); do
        curl -sf http://localhost:1337/parse/health >/dev/null && break
        if ! server_alive || [ $i = 60 ]; then
            echo "parse-server did not answer /parse/health; last lines of server/$LOG:" >&2
            tail -20 $LOG >&2
            exit 1
        fi
        sleep 1
    done
    node seed.js
}

stop() {
    if server_alive; then
        kill "$(cat $PID)"
        for i in $(seq 20); do server_alive || break; sleep 0.5; done
    fi
    rm -f $PID
    if [ -f .pg-started ]; then pg_ctlcluster $PGVER $PGCL stop; rm -f .pg-started; fi
}

case "$1" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
