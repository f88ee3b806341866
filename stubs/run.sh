#!/usr/bin/env bash
# Runs the Starter here against the stand-in Amazon: lays out run/ as the user's Windows home
# (C:/Users/<user>/...) from stubs/sample/ (common, plus the named programs, or all of them),
# starts the stand-in on the samples' data, runs the jar and stops the stand-in when it ends.
# Each stubs/sample/<Program>/ may hold home/ (copied into the home), amazon/ (stand-in data,
# appended file by file), settings.txt (appended to StarterSettings.txt) and prepare.sh (run with
# the data folder, for data that depends on the day).
# Usage: stubs/run.sh [Program ...]   e.g. stubs/run.sh Inventory "Buyer JR"
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
run=$root/run
home="$run/C:/Users/$(whoami)"
rm -rf "$run"
mkdir -p "$home/Desktop/Starter" "$run/amazon"
if [ $# -eq 0 ]; then
	for dir in "$root"/stubs/sample/*/; do [ "$(basename "$dir")" = common ] || set -- "$@" "$(basename "$dir")"; done
fi
touch "$home/Desktop/StarterSettings.txt"
for name in common "$@"; do
	dir=$root/stubs/sample/$name
	[ -d "$dir" ] || { echo "No sample for $name"; exit 1; }
	[ -d "$dir/home" ] && cp -r "$dir/home/." "$home/"
	for f in "$dir"/amazon/*; do [ -e "$f" ] && cat "$f" >> "$run/amazon/$(basename "$f")"; done
	[ -f "$dir/settings.txt" ] && cat "$dir/settings.txt" >> "$home/Desktop/StarterSettings.txt"
	[ -f "$dir/prepare.sh" ] && bash "$dir/prepare.sh" "$run/amazon"
done
# Terminator runs whenever its folder is empty.
case " $* " in *" Terminator "*) ;; *) mkdir -p "$home/Desktop/Starter/The Terminator"; touch "$home/Desktop/Starter/The Terminator/off.txt" ;; esac
cp /usr/lib/chromium/chromedriver "$home/Desktop/chromedriver.exe"
cp "$root/stubs/chromium" "$home/Desktop/chromium"

jar=$(ls "$root"/target/starter-*-jar-with-dependencies.jar 2>/dev/null || true)
if [ -z "$jar" ]; then
	(cd "$root" && mvn -B -q package -DskipTests)
	jar=$(ls "$root"/target/starter-*-jar-with-dependencies.jar)
fi
cp "$jar" "$run/starter.jar"

bash "$root/stubs/amazon/start.sh" "$run/amazon" > "$run/amazon.out" 2>&1 &
amazon=$!
trap 'kill $amazon 2>/dev/null' EXIT
until grep -qs "Stand-in Amazon ready" "$run/amazon.out"; do
	kill -0 $amazon 2>/dev/null || { cat "$run/amazon.out"; exit 1; }
	sleep 1
done
cd "$run"
# Without a screen the Starter gets a virtual one (xvfb-run, its key in run/Xauthority), so its
# dialogs can open.
x=(); [ -n "$DISPLAY" ] || x=(xvfb-run -a -f "$run/Xauthority")
"${x[@]}" java -Djdk.net.hosts.file="$root/stubs/amazon/hosts" -Djavax.net.ssl.trustStore="$root/stubs/amazon/keystore.p12" \
	-Djavax.net.ssl.trustStorePassword=changeit -jar starter.jar
echo "Stand-in log (run/amazon/log.txt):"
cat "$run/amazon/log.txt" 2>/dev/null || true
