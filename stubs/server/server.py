#!/usr/bin/env python3
"""Stand-in for the servers the app talks to, which cannot be had here: the app's server, the
calling SDK's server with its WhatsApp (notp) sign-in service, and Branch's link API.
Every answer is computed from the request and data.json beside this file.

    python3 stubs/server/server.py [port]        (default 8080, the app's default server URL)
"""
import datetime
import hashlib
import http.server
import json
import math
import os
import sys
import urllib.parse
import uuid

ACTION_FAILED, ACTION_COMPLETE, INVALID_ACCESS_TOKEN = 0, 1, 2  # ApiResponseFlags ordinals
HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
AUTOS = DATA["autos"]
sessions = {}  # notp session id -> the verified contact of the app key
tokens = {}    # access token -> user


def failed(message):
    return {"flag": ACTION_FAILED, "message": message}


def expired():
    return {"flag": INVALID_ACCESS_TOKEN, "message": "Session expired, please log in again"}


def digits(text):
    return "".join(c for c in text or "" if c.isdigit())


def user_by_phone(phone):
    return next((u for u in DATA["users"] if phone and digits(phone).endswith(u["phone_no"])), None)


def user_of(form):
    return tokens.get(form.get("access_token", ""))


def login_answer(user, base):
    token = "tok-" + uuid.uuid4().hex
    tokens[token] = user
    user_data = {k: user[k] for k in ("user_name", "referral_code", "referral_leaderboard_enabled", "menu_tags", "coupons", "promotions")}
    user_data["access_token"] = token
    autos = {k: v for k, v in AUTOS.items() if k not in ("pickup", "drop")}
    return {"flag": ACTION_COMPLETE, "message": "Welcome " + user["user_name"], "user_data": user_data, "autos": autos,
            "pickup": AUTOS["pickup"], "drop": AUTOS["drop"], "fugu_key": DATA["hippo"]["app_key"], "hippo_user": user["hippo_user"],
            "user_settings": {k: v.replace("{base}", base) if isinstance(v, str) else v for k, v in user["settings"].items()}}


def locales(form, base):
    def string_set(loc):
        return {"LINK": base + "/locale_strings/" + loc["locale"] + ".json", "VERSION": loc["version"]}
    return {"flag": ACTION_COMPLETE,
            "locale_set": [{"name": l["name"], "locale": l["locale"], "app_string_set": string_set(l)} for l in DATA["locales"]],
            "app_string_set": string_set(DATA["locales"][0])}


def auth_channels(form, base):
    """The locale data, with the login screen's settings and the notp app key."""
    return dict(locales(form, base), login_settings=dict(DATA["login_settings"], fugu_key=DATA["hippo"]["app_key"]))


def generate_login_otp(form, base):
    phone = form.get("phone_no", "")
    if not 7 <= len(digits(phone)) <= 15:
        return failed("Please enter a valid phone number")
    return {"flag": ACTION_COMPLETE, "message": "OTP sent to " + phone}


def login_using_notp(form, base):
    contact = sessions.get(form.get("session_id"))
    if not contact or not digits(form.get("phone_no")).endswith(contact["number"]):
        return failed("Login Failed")
    user = user_by_phone(contact["number"])
    return login_answer(user, base) if user else failed("No account for this number")


def social_login(provider, field):
    def login(form, base):
        token = form.get(field, "")
        user = next((u for u in DATA["users"] if provider in u["social_tokens"]), None)
        if not token.startswith(provider + "-") or not user:
            return failed("Could not sign in with " + provider)
        return login_answer(user, base)
    return login


def leaderboard(form, base):
    if not user_of(form):
        return expired()
    ranked = sorted(DATA["leaderboard"]["entries"], key=lambda e: -e["referrals"])
    return {"flag": ACTION_COMPLETE, "campaign_name": DATA["leaderboard"]["campaign_name"],
            "leaderboard": [dict(e, rank=i + 1) for i, e in enumerate(ranked)]}


def leaderboard_logs(form, base):
    if not user_of(form):
        return expired()
    start = int(form.get("list_size", "0") or 0)
    return {"flag": ACTION_COMPLETE, "logs": DATA["referral_logs"][start:start + 2]}


def point(text):
    lat, lng = text.split(",")
    return float(lat), float(lng)


def km_between(a, b):
    (lat1, lng1), (lat2, lng2) = [(math.radians(p[0]), math.radians(p[1])) for p in (a, b)]
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lng2 - lng1) / 2) ** 2
    return 2 * 6371 * math.asin(math.sqrt(h))


def road_km(stops):
    """Road distance along the stops: the great-circle legs, 30% longer."""
    points = [point(s) for s in stops]
    return 1.3 * sum(km_between(a, b) for a, b in zip(points, points[1:]))


def region_and_package(form):
    region = next((r for r in AUTOS["regions"] if str(r["region_id"]) == form.get("region_id")), None)
    package = next((p for p in (region or {}).get("packages", []) if str(p["package_id"]) == form.get("package_id")), None)
    return region, package


def trip_fare(region, package, km, minutes):
    return package["fare"] if package else region["base_fare"] + region["per_km"] * km + region["per_min"] * minutes


def offer_fare(fare, user, form):
    coupon = next((c for c in user["coupons"] if str(c["coupon_id"]) == form.get("coupon_to_apply")), None)
    promo = next((p for p in user["promotions"] if str(p["promo_id"]) == form.get("promo_to_apply")), None)
    return max(0, fare - (coupon["discount"] if coupon else 0)) * (1 - (promo["percent"] / 100 if promo else 0))


def directions(form, base):
    try:
        km = road_km([form["origin"]] + [w for w in form.get("waypoints", "").split("|") if w] + [form["destination"]])
    except (KeyError, ValueError):
        return failed("No route")
    return {"flag": ACTION_COMPLETE, "distance": round(km * 1000), "time": round(km / 30 * 3600), "polyline": ""}


def fare_estimate(form, base):
    user = user_of(form)
    if not user:
        return expired()
    region, package = region_and_package(form)
    if not region:
        return failed("Unknown region")
    if form.get("package_id") and not package:
        return failed("Unknown package")
    fare = offer_fare(trip_fare(region, package, float(form.get("ride_distance", 0)), float(form.get("ride_time", 0))), user, form)
    answer = {"flag": ACTION_COMPLETE, "currency": AUTOS["currency"], "convenience_charge": 10, "toll_charge": 0}
    if form.get("is_pooled") == "1":
        pooled = round(fare * (1 - region.get("pool_discount", 0)))
        return dict(answer, fare=pooled, pool_fare_id=int(hashlib.sha1(str(pooled).encode()).hexdigest()[:6], 16),
                    distance=float(form.get("ride_distance", 0)), distance_unit=AUTOS["distance_unit"],
                    ride_time=float(form.get("ride_time", 0)), ride_time_unit="min", text="Shared ride")
    return dict(answer, min_fare=str(round(fare * 0.95)), max_fare=str(round(fare * 1.05)))


def schedule_ride(form, base):
    user = user_of(form)
    if not user:
        return expired()
    missing = [k for k in ("region_id", "pickup_time", "latitude", "longitude") if not form.get(k)]
    if missing:
        return failed("Missing " + ", ".join(missing))
    region, package = region_and_package(form)
    if not region or (form.get("package_id") and not package):
        return failed("Unknown region or package")
    try:
        datetime.datetime.strptime(form["pickup_time"], "%Y-%m-%d %H:%M:%S")
        pickup = form["latitude"] + "," + form["longitude"]
        drop = form["op_drop_latitude"] + "," + form["op_drop_longitude"] if form.get("op_drop_latitude") else None
        km = road_km([pickup, drop]) if drop else 0
    except ValueError:
        return failed("Invalid pickup time or location")
    fare = trip_fare(region, package, km, km / 30 * 60)
    return {"flag": ACTION_COMPLETE, "message": "Ride scheduled for " + form["pickup_time"] + " UTC",
            "pickup_id": int(hashlib.sha1(json.dumps(form, sort_keys=True).encode()).hexdigest()[:6], 16),
            "pickup_time": form["pickup_time"], "pickup_location_address": form.get("pickup_location_address", ""),
            "drop_location_address": form.get("drop_location_address", ""), "ride_distance": round(km, 1),
            "distance_unit": AUTOS["distance_unit"], "currency": AUTOS["currency"], "estimated_fare": round(offer_fare(fare, user, {"coupon_to_apply": form.get("promo_to_apply"), **form}))}


def branch_url(body, base):
    branch = DATA["branch"]
    if body.get("branch_key") != branch["key"] or body.get("branch_secret") != branch["secret"]:
        return 400, {"error": {"message": "Invalid or missing Branch key"}}
    code = hashlib.sha1(json.dumps(body.get("data", {}), sort_keys=True).encode()).hexdigest()[:10]
    return 200, {"url": branch["link_domain"] + "/" + code}


def invite_link(form, base):
    if form.get("app_secret_key") != DATA["hippo"]["app_key"]:
        return 401, {"message": "Invalid app key"}
    query = urllib.parse.urlencode({"room": form.get("meet_url", ""), "by": form.get("en_user_id", "")})
    return 200, {"data": {"meet_url": DATA["hippo"]["meet_domain"] + "?" + query}}


def notp_session(form, base):
    if form.get("app_secret_key") != DATA["hippo"]["app_key"]:
        return 200, {"message": "Login Failed"}
    session_id = uuid.uuid4().hex
    sessions[session_id] = DATA["hippo"]["notp_user"]
    return 200, {"session_id": session_id}


def notp_user_detail(form, base):
    contact = sessions.get(form.get("session_id"))
    if not contact:
        return 200, {"session_id": form.get("session_id"), "message": "Login Failed"}
    return 200, {"session_id": form["session_id"], "contact_number": contact}


def otp_status(form, base):
    if form.get("app_secret_key") != DATA["hippo"]["app_key"]:
        return 401, {"message": "Invalid app key"}
    user_data = {"session_id": form.get("session_id")}
    if form.get("session_id") in sessions:
        user_data["contact_number"] = sessions[form["session_id"]]
    return 200, {"data": {"user_data": user_data}}


APP_ROUTES = {
    "/fetch_active_locales": locales, "/get_allowed_auth_channels": auth_channels,
    "/customer/generate_login_otp": generate_login_otp, "/customer/login_using_notp": login_using_notp,
    "/customer/login_using_google": social_login("google", "google_access_token"),
    "/customer/login_using_facebook": social_login("facebook", "fb_access_token"),
    "/get_leaderboard_campaign": leaderboard, "/get_leaderboard_campaign_logs": leaderboard_logs,
    "/get_directions": directions, "/get_fare_estimate": fare_estimate, "/schedule_ride": schedule_ride,
}
SDK_ROUTES = {
    "/api/conversation/createInviteLink": invite_link, "/api/notp/create_session": notp_session,
    "/api/notp/user_detail": notp_user_detail, "/api/notp/otp_status": otp_status,
}


class Handler(http.server.BaseHTTPRequestHandler):
    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path == "/images/driver.png":
            return self.answer(200, open(os.path.join(HERE, "driver.png"), "rb").read(), "image/png")
        name = self.path.rsplit("/", 1)[-1]
        locale = next((l for l in DATA["locales"] if self.path.startswith("/locale_strings/") and name == l["locale"] + ".json"), None)
        self.answer(200, locale["strings"]) if locale else self.answer(404, {"message": "Not found"})

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        base = "http://" + self.headers.get("Host", "localhost")
        path = urllib.parse.urlparse(self.path).path
        if path == "/v1/url":
            return self.answer(*branch_url(json.loads(raw or "{}"), base))
        form = dict(urllib.parse.parse_qsl(raw))
        if path in SDK_ROUTES:
            return self.answer(*SDK_ROUTES[path](form, base))
        if path in APP_ROUTES:
            return self.answer(200, APP_ROUTES[path](form, base))
        self.answer(404, {"message": "Not found"})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stand-in server on port", port)
    http.server.ThreadingHTTPServer(("", port), Handler).serve_forever()
