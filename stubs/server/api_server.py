#!/usr/bin/env python3
"""Stand-in for the app's web API and pages: each answer is computed from the
data file given at its start (see data.json). Args: DATA_FILE PORT (0 picks one); prints the port."""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

data = json.load(open(sys.argv[1]))


def count(given):
    return {"given_test": sum(1 for each in given if each), "total_test": len(given)}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        exams = data["exams"]
        exam = exams.get(query.get("exam_id"))
        if url.path == "/exam_calendar":
            return self.send("text/html", "".join('<p><a href="/tests/%s/%s">%s</a>' % (
                exam_id, each["name"].lower().replace(" ", "-"), each["name"]) for exam_id, each in exams.items()))
        answer = None
        if url.path == "/profile_card":
            answer = data["sessions"].get(self.headers.get("Cookie"))
        elif url.path == "/l3" and exam:
            answer = {"l3": exam["l3"]}
        elif url.path == "/daily_quiz_count" and exam:
            answer = count(exam["daily_quizzes"])
        elif url.path == "/test_progress":
            answer = next((count(l3["tests"]) for each in exams.values() for l3 in each["l3"] if l3["url"] == query.get("url")), None)
        found = answer is not None
        self.send("application/json", json.dumps({"status": "success" if found else "error",
                                                  "result": {"data": answer if found else "Not found or not logged in"}}))

    def send(self, kind, body):
        body = body.encode()
        self.send_response(200)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = ThreadingHTTPServer(("localhost", int(sys.argv[2])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
