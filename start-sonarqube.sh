#!/usr/bin/env bash
# Starts SonarQube 9.9 Community with the plug-in built by 'mvn verify' installed.
# Usage: bash start-sonarqube.sh [folder]; the folder (default target/sonarqube) gets the server.
set -euo pipefail
cd "$(dirname "$0")"
version=9.9.0.65466
dir=$(realpath -m "${1:-target/sonarqube}")
home=$dir/sonarqube-$version
if [ ! -d "$home" ]; then
	mvn -B -q dependency:copy -Dartifact=org.sonarsource.sonarqube:sonar-application:$version:zip -DoutputDirectory="$dir"
	unzip -q "$dir/sonar-application-$version.zip" -d "$dir"
fi
rm -f "$home"/extensions/plugins/javax-sonar-plugin-*.jar
cp target/javax-sonar-plugin-*.jar "$home/extensions/plugins/"
if [ "$(id -u)" = 0 ]; then
	# Elasticsearch refuses to run as root: the server runs as the user 'sonarqube'.
	id sonarqube >/dev/null 2>&1 || useradd -m sonarqube
	chown -R sonarqube "$dir"
	su sonarqube -s /bin/bash -c "$home/bin/linux-x86-64/sonar.sh start"
else
	"$home/bin/linux-x86-64/sonar.sh" start
fi
for i in $(seq 60); do
	curl -s localhost:9000/api/system/status | grep -q '"UP"' && echo "SonarQube is up at http://localhost:9000" && exit 0
	sleep 5
done
echo "SonarQube did not come up: see $home/logs" >&2
exit 1
