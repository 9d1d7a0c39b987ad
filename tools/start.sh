#!/usr/bin/env bash
# Starts the app as a person would see it: the server stand-in with a data file, then the app in
# Robolectric from its launcher intent (test class StartApp), saving a picture of each screen under
# target/screens. Run after the README's build. Usage: tools/start.sh [data-file] [seconds]
set -eu
cd "$(dirname "$0")/.."
data=$(realpath "${1:-stubs/server/sample-data.json}")
mvn -q -o test-compile
mvn -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
    com.seltenia.stub.EventServerStub "$data" > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q truststore target/server.log 2>/dev/null; do
    kill -0 $server 2>/dev/null || { cat target/server.log; exit 1; }
    sleep 1
done
store=$(grep -o '/[^ ]*truststore[^ ]*\.p12' target/server.log | head -n 1)
mvn -o surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.args="-Djavax.net.ssl.trustStore=$store -Djavax.net.ssl.trustStorePassword=changeit -Dstart.seconds=${2:-30} -Dstart.screens=$PWD/target/screens"
ls target/screens
