#!/usr/bin/env bash
# Starts the stand-in game on the client side: the Minecraft 1.21.1 dedicated server stand-in with
# Daltevel, in run/, and a game client (with the mod's client side) for each modded player who
# joins, in run/clients/NAME; driven by the console on standard input (type "help"; pipe a file of
# lines for a scripted run), e.g. "join Ali", "key key.daltevel.menu", "screen".
# Builds first when target/classes is missing or older than the sources. Nothing here reaches an
# outside address: the game JVM first starts, on this machine (standin.StandIns, in run/standins),
# the stand-ins of the outside programs and servers the mod reaches (web tunnel server, image and
# media host, LRCLIB, Discord, the TV helper and PowerShell's media bridge, reporting Windows) and
# points the mod at them; they end with the game.
set -euo pipefail
cd "$(dirname "$0")"

# Minecraft 1.21.1 code needs Java 21 or newer; the machine's default java is 17.
if [ -z "${JAVA_HOME:-}" ] || ! "$JAVA_HOME/bin/java" -version 2>&1 | grep -qE 'version "(2[1-9]|[3-9][0-9])'; then
    for jdk in /usr/lib/jvm/temurin-25-jdk-* /usr/lib/jvm/temurin-2[1-9]-jdk-* /usr/lib/jvm/java-2[1-9]-openjdk-*; do
        if [ -x "$jdk/bin/java" ]; then export JAVA_HOME="$jdk"; break; fi
    done
fi

stamp=target/classes/.run-built
if [ ! -f "$stamp" ] || [ ! -f target/classpath.txt ] \
        || [ -n "$(find src/main stubs pom.xml -newer "$stamp" -print -quit)" ]; then
    echo "Building..." >&2
    mvn -B -q compile >&2
    touch "$stamp"
fi

# The media bridge's stand-in powershell.exe is looked up on PATH.
export PATH="$PWD/run/standins/bin:$PATH"
exec "$JAVA_HOME/bin/java" -cp "target/classes:$(cat target/classpath.txt)" \
    -Dstandin.client=true \
    -Dstandin.squaremap=true \
    -Dstandin.os=windows \
    standin.StandIns "$@"
