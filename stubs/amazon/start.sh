#!/usr/bin/env bash
# Starts the stand-in Amazon on the data folder $1 (https on 443, http on 80) until it is killed.
# It compiles the stand-in and, the first time, makes its self-signed key for the three hosts.
set -e
here=$(cd "$(dirname "$0")" && pwd)
javac -nowarn -d "$here/classes" "$here"/*.java
if [ ! -f "$here/keystore.p12" ]; then
	keytool -genkeypair -alias amazon -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.amazon.com \
		-ext SAN=dns:www.amazon.com,dns:sellercentral.amazon.com,dns:catalog.amazon.com \
		-keystore "$here/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
fi
exec java -cp "$here/classes" Amazon "$1" "$here/keystore.p12"
