# Orders for the stand-in in $1: three on the day two months ago (the day the Messanger asks for,
# with the day of month cut to that month's length as Java's Calendar does) and one the day before.
y=$(date +%Y); m=$((10#$(date +%m) - 2)); d=$((10#$(date +%d)))
[ $m -lt 1 ] && m=$((m + 12)) && y=$((y - 1))
last=$(date -d "$y-$m-01 +1 month -1 day" +%d)
[ $d -gt $((10#$last)) ] && d=$((10#$last))
day=$(printf '%04d-%02d-%02d' $y $m $d)
before=$(date -d "$day -1 day" +%F)
printf '%s\n' "114-1000001-0000001|Ann Lee|B000000011" "114-1000002-0000002|Bob Ray|B000000012" \
	"114-1000003-0000003|Cy Moe|B000000013" "114-1000004-0000004|Di Fox|B000000014" >> "$1/orders.txt"
printf '%s\n' "114-1000001-0000001|$day" "114-1000002-0000002|$day" "114-1000003-0000003|$before" "114-1000004-0000004|$day" >> "$1/orderdates.txt"
