#!/usr/bin/env bash
# The start command: builds if needed, then runs the app in Robolectric from its launcher
# activity against the backend and IM stand-ins, with the given steps (see README).
# MVN_ARGS passes host settings to the build, e.g. MVN_ARGS="-Dbackend.port=18180 -Dim.port=18181";
# JAVA_ARGS system properties to the run, e.g. JAVA_ARGS="-Dstandin.backend.log=true".
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q ${MVN_ARGS:-} -DskipTests test-compile </dev/null >&2
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt \
  -Dmdep.includeScope=test -DexcludeArtifactIds=android -DexcludeTypes=aar </dev/null >&2
exec java $(cat target/host.flags) ${JAVA_ARGS:-} -cp "target/test-classes:target/classes:$(cat target/cp-test.txt)" \
  standin.host.Start "$@"
