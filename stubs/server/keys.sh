#!/bin/bash
# Makes the replacement server's key store and the app's trust store, once: a self-signed
# certificate whose names are every host in the hosts file plus *.<parent> of each.
# Also writes <output dir>/hosts: the hosts file with the app's hosts at the given loopback address.
# Usage: keys.sh <keytool> <output dir> <hosts file> [loopback address]
set -euo pipefail
keytool=$1 out=$2 hosts=$3 ip=${4:-127.0.0.1}
mkdir -p "$out"
sed -E "/[[:space:]]localhost$/! s/^127\.0\.0\.1([[:space:]])/$ip\1/" "$hosts" > "$out/hosts"
[ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.cer"
san=""
for host in $(awk '!/^#/ && NF > 1 {print $2}' "$hosts"); do
  san="$san,dns:$host"
  [[ $host == *.* ]] && san="$san,dns:*.${host#*.}"
done
san="ip:127.0.0.1${san}"
"$keytool" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend" \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass backend -keypass backend -noprompt
"$keytool" -exportcert -rfc -alias backend -keystore "$out/server.p12" -storepass backend -file "$out/server.cer"
"$keytool" -importcert -alias backend -file "$out/server.cer" -keystore "$out/trust.p12" -storetype PKCS12 \
  -storepass backend -noprompt
