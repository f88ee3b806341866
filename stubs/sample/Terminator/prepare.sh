# The inbox and the returns hold dates relative to today: messages of the last 7 days are read (the
# one of 10 days ago is not), returns requested up to 45 days after the order are authorized.
day() { date -d "$1 days ago" +%F; }
cat >> "$1/inbox.txt" <<END
$(day 1)|Order cancellation request from Amazon customer Jane Doe (Order: 114-1000001-0000001)
$(day 1)|Re: Order cancellation request from Amazon customer John Roe (Order: 114-1000002-0000002)
$(day 2)|Order cancellation request from Amazon customer John Roe (Order: 114-1000002-0000002)
$(day 2)|Order cancellation request from Amazon customer Ann Lee (Order: 114-1000003-0000003)
$(day 3)|Order cancellation request from Amazon customer Bob Ray (Order: 114-1000004-0000004)
$(day 3)|Change shipping address request (Order: 114-1000005-0000005)
$(day 4)|Change shipping address request (Order: 114-1000006-0000006)
$(day 10)|Order cancellation request from Amazon customer Ida Poe (Order: 114-1000007-0000007)
END
cat >> "$1/returns.txt" <<END
114-2000001-0000001|B00TERM011|Defective|$(day 20)|$(day 5)|Pending|
114-2000002-0000002|B00TERM012|No longer needed|$(day 100)|$(day 3)|Pending|The buyer asked for a return after the return window.
114-2000003-0000003|B00TERM013|Wrong item|$(day 90)|$(day 2)|Pending|
114-2000004-0000004|B00TERM014|Defective|$(day 60)|$(day 30)|Authorized|
END
