#!/usr/bin/env bash
# Starts the program: the database if it is not running, then the main window form.MainMDI
# on the current display, under Xvfb where there is none.
set -eu
cd "$(dirname "$0")"
bash db/db.sh
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
if [ -z "${DISPLAY:-}" ]; then
    exec xvfb-run -a java -cp "$cp" form.MainMDI
fi
exec java -cp "$cp" form.MainMDI
