#!/usr/bin/env bash
# Starts the project's private MariaDB server if it is not running, and creates and loads the
# database `finisterre` from db/schema.sql and db/seed.sql when it is absent.
#   db/db.sh           start the server, create the database if absent
#   db/db.sh --reload  as above, then drop the database and load it again from schema and seed
#   db/db.sh --stop    stop the server
# Settings (environment): DB_PORT (3307), DB_DIR (target/mariadb), DB_USER/DB_PASSWORD (finisterre).
set -eu
export PATH="$PATH:/usr/sbin"
root=$(cd "$(dirname "$0")/.." && pwd)
port=${DB_PORT:-3307}
dir=${DB_DIR:-$root/target/mariadb}
user=${DB_USER:-finisterre}
password=${DB_PASSWORD:-finisterre}
sock=$dir/mysqld.sock
sql() { mariadb --no-defaults -uroot --socket="$sock" "$@"; }
running() { mariadb-admin --no-defaults -uroot --socket="$sock" ping >/dev/null 2>&1; }

if [ "${1:-}" = "--stop" ]; then
    running && mariadb-admin --no-defaults -uroot --socket="$sock" shutdown
    exit 0
fi

if ! running; then
    mkdir -p "$dir"
    if [ ! -d "$dir/data/mysql" ]; then
        mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$dir/data" \
            --auth-root-authentication-method=normal --skip-test-db \
            --lower-case-table-names=1 > "$dir/install.log" 2>&1
    fi
    mariadbd --no-defaults --user="$(id -un)" --datadir="$dir/data" --socket="$sock" \
        --port="$port" --bind-address=127.0.0.1 --pid-file="$dir/mysqld.pid" \
        --log-error="$dir/error.log" --lower-case-table-names=1 \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci > /dev/null 2>&1 &
    for _ in $(seq 60); do running && break; sleep 1; done
    running || { cat "$dir/error.log" >&2; exit 1; }
fi

if [ "${1:-}" = "--reload" ]; then
    sql -e "DROP DATABASE IF EXISTS finisterre"
fi
if [ -z "$(sql -N -e "SHOW DATABASES LIKE 'finisterre'")" ]; then
    sql -e "CREATE DATABASE finisterre;
        CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
        CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$password';
        GRANT ALL ON finisterre.* TO '$user'@'localhost';
        GRANT ALL ON finisterre.* TO '$user'@'127.0.0.1';"
    sql finisterre < "$root/db/schema.sql"
    sql finisterre < "$root/db/seed.sql"
fi
