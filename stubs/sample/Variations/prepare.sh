# Mr Variations copies the Lister Sr's sample listings with its Images folder (taken from that
# sample unless it is laid out too). The theme is $VARIATIONS: Color (when unset), Size, or anything
# else for size and colour. The Color theme's Quantity lines are plain numbers, the others'
# quantity:unit price. E.g. VARIATIONS=Size stubs/run.sh Variations
home="$1/../C:/Users/$(whoami)/Desktop"
lister=$(dirname "$0")/../Lister\ Sr
theme=${VARIATIONS:-Color}
echo "Variations:$theme" >> "$home/StarterSettings.txt"
if [ "$theme" = Color ]; then echo 3; else echo 3:7.1; fi > "$home/Starter/The Variations/Quantity.txt"
if [ ! -d "$home/Starter/The Lister Sr/Images" ]; then
	mkdir -p "$home/Starter/The Lister Sr"
	cp -r "$lister/home/Desktop/Starter/The Lister Sr/Images" "$home/Starter/The Lister Sr/"
	for f in "$lister"/amazon/*; do cat "$f" >> "$1/$(basename "$f")"; done
fi
